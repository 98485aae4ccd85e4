/*
 * Represents a load outcome as a status plus an optional message. Because the constructor is
 * private, the companion's shared constants and error() are the only ways to create an instance.
 */
package com.calvovan.core

data class LoadingState private constructor(val status: Status, val msg: String? = null) {

    enum class Status {
        RUNNING,
        SUCCESS,
        SUCCESS_BIKE,
        SUCCESS_PARKING,
        NETWORK,
        TOKEN,
        TAXI_LOADED,
        EMPTY_OR_NULL,
        FAILED
    }


    companion object {
        /**
         * Only FAILED carries a message, and that message may be null.
         */
        fun error(msg: String?) = LoadingState(Status.FAILED, msg)
        val LOADED = LoadingState(Status.SUCCESS)
        val LOADING = LoadingState(Status.RUNNING)
        val NETWORK = LoadingState(Status.NETWORK)
        val SUCCESS_BIKE = LoadingState(Status.SUCCESS_BIKE)
        val SUCCESS_PARKING = LoadingState(Status.SUCCESS_PARKING)
        val TAXI_LOADED = LoadingState(Status.TAXI_LOADED)
        val TOKEN = LoadingState(Status.TOKEN)
        val EMPTY_OR_NULL = LoadingState(Status.EMPTY_OR_NULL)
    }
}
