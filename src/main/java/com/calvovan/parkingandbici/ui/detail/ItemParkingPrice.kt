package com.calvovan.parkingandbici.ui.detail

/**
 * One row of the prices list: a time label and its price text.
 */
data class ItemParkingPrice(val time: String, val price: String)
