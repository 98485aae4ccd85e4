/*
 * Registers the Room database and its seven DAOs as Koin singletons. The database is built once
 * from the application context under the file name "localdb". Each DAO definition gets that same
 * LocalDB through get(), so all the DAOs share one database instance.
 */
package com.calvovan.core.local

import android.app.Application

import androidx.room.Room

import com.calvovan.core.local.dao.AvailabilityDao
import com.calvovan.core.local.dao.BikeStationDao
import com.calvovan.core.local.dao.DonostiaParkingDao
import com.calvovan.core.local.dao.FavoriteDao
import com.calvovan.core.local.dao.LoginDao
import com.calvovan.core.local.dao.ParkingDao
import com.calvovan.core.local.dao.TaxiDao

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

internal val localModule = module {
    fun localDbOf(application: Application): LocalDB =
        Room.databaseBuilder(application, LocalDB::class.java, "localdb").build()

    fun availabilityDaoOf(database: LocalDB): AvailabilityDao = database.availabilityDao()

    fun bikeStationDaoOf(database: LocalDB): BikeStationDao = database.bikeStationDao()

    fun favoriteDaoOf(database: LocalDB): FavoriteDao = database.favoriteDao()

    fun loginDaoOf(database: LocalDB): LoginDao = database.loginDao()

    fun parkingDaoOf(database: LocalDB): ParkingDao = database.parkingDao()

    fun taxiDaoOf(database: LocalDB): TaxiDao = database.taxiDao()

    fun donostiaParkingDaoOf(database: LocalDB): DonostiaParkingDao = database.donostiaParkingDao()

    // androidApplication() needs Koin to have been started with the Android context, or resolving
    // LocalDB throws.
    single<LocalDB> { localDbOf(androidApplication()) }
    single<AvailabilityDao> { availabilityDaoOf(get()) }
    single<BikeStationDao> { bikeStationDaoOf(get()) }
    single<FavoriteDao> { favoriteDaoOf(get()) }
    single<LoginDao> { loginDaoOf(get()) }
    single<ParkingDao> { parkingDaoOf(get()) }
    single<TaxiDao> { taxiDaoOf(get()) }
    single<DonostiaParkingDao> { donostiaParkingDaoOf(get()) }
}
