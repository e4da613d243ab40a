package com.example.chys.view_model

/**
 * Gives each status flag its own bit number, from 0 to 4.
 */
enum class Flags(val bitNum: Int){
    FLAG_GPS_READY(0),
    FLAG_START_CROSS_ENABLED(1),
    FLAG_FINISH_CROSS_ENABLED(2),
    FLAG_LOST_GPS(3),
    FLAG_CROSS_BUFFER_OVERFLOW(4),
}
