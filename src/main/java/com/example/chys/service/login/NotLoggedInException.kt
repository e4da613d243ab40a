/*
 * Unchecked exception that carries an optional cause, which may be null.
 */
package com.example.chys.service.login

class NotLoggedInException(cause: Throwable?) : RuntimeException(cause)
