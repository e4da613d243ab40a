/*
 * Empty final class with no fields or methods of its own.
 */
package com.example.chys;

public final class MainApplication_ComponentTreeDeps {}
