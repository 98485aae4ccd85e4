package com.calvovan.core.local

import androidx.room.RoomDatabase

import com.calvovan.core.local.dao.AvailabilityDao
import com.calvovan.core.local.dao.BikeStationDao
import com.calvovan.core.local.dao.DonostiaParkingDao
import com.calvovan.core.local.dao.FavoriteDao
import com.calvovan.core.local.dao.LoginDao
import com.calvovan.core.local.dao.ParkingDao
import com.calvovan.core.local.dao.TaxiDao

/**
 * Room generates each abstract DAO getter. Being internal, this type stays inside the module, so
 * outside code reaches storage only through the DAO bindings.
 */
internal abstract class LocalDB : RoomDatabase() {
    abstract fun taxiDao(): TaxiDao
    abstract fun availabilityDao(): AvailabilityDao
    abstract fun bikeStationDao(): BikeStationDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun loginDao(): LoginDao
    abstract fun parkingDao(): ParkingDao
    abstract fun donostiaParkingDao(): DonostiaParkingDao
}
