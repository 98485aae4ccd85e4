/*
 * Declares the Room database with five entity tables and seven DAO accessors. Room generates the
 * implementation, and LocalModule builds one instance and registers each DAO with Koin.
 */
package com.calvovan.core.local

import androidx.room.Database
import androidx.room.RoomDatabase

import com.calvovan.core.local.dao.AvailabilityDao
import com.calvovan.core.local.dao.BikeStationDao
import com.calvovan.core.local.dao.DonostiaParkingDao
import com.calvovan.core.local.dao.FavoriteDao
import com.calvovan.core.local.dao.LoginDao
import com.calvovan.core.local.dao.ParkingDao
import com.calvovan.core.local.dao.TaxiDao
import com.calvovan.core.model.Favorite
import com.calvovan.core.model.TaxiStop
import com.calvovan.core.model.bicimad.Station
import com.calvovan.core.model.donostia.parking.DonostiaParkingDetail
import com.calvovan.core.model.parking.FreePlace

/**
 * With version 1 and exportSchema off, no schema file is written at build time. Changing a listed
 * entity needs a version bump plus a migration or a destructive fallback, or Room fails when it
 * opens an existing database.
 */
@Database(
    entities = [FreePlace::class, Station::class, DonostiaParkingDetail::class, TaxiStop::class, Favorite::class],
    version = 1,
    exportSchema = false
)
/**
 * Being internal keeps the database type inside this module, while its DAOs are shared through
 * Koin.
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
