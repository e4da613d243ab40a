/*
 * Status of a read: in progress, failed or succeeded.
 */
package com.example.chys.view_model

enum class ReadState {
    READING, FAIL, SUCCESS
}
