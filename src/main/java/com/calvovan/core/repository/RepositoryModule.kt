/*
 * Koin module that declares one shared instance of each repository. Each instance is created the
 * first time it is asked for. Every get() is resolved by the parameter's type, so the service and
 * the DAOs must be declared in another module loaded alongside this one. If they are not,
 * resolution fails when a repository is first requested.
 */
package com.calvovan.core.repository

import com.calvovan.core.local.dao.AvailabilityDao
import com.calvovan.core.local.dao.BikeStationDao
import com.calvovan.core.local.dao.DonostiaParkingDao
import com.calvovan.core.local.dao.TaxiDao
import com.calvovan.core.remote.DonostiaService
import com.calvovan.core.repository.donostia.DBiziRepository
import com.calvovan.core.repository.donostia.DonostiaParkingRepository

import org.koin.dsl.module

internal val repositoryModule = module {
    fun donostiaParkingRepositoryOf(
        service: DonostiaService,
        availabilityDao: AvailabilityDao,
        donostiaParkingDao: DonostiaParkingDao
    ): DonostiaParkingRepository = DonostiaParkingRepository(service, availabilityDao, donostiaParkingDao)

    fun dBiziRepositoryOf(service: DonostiaService, bikeStationDao: BikeStationDao): DBiziRepository =
        DBiziRepository(service, bikeStationDao)

    fun taxiRepositoryOf(taxiDao: TaxiDao): TaxiRepository = TaxiRepository(taxiDao)

    // The three get() calls resolve, in order, to DonostiaService, AvailabilityDao and
    // DonostiaParkingDao.
    single<DonostiaParkingRepository> { donostiaParkingRepositoryOf(get(), get(), get()) }
    single<DBiziRepository> { dBiziRepositoryOf(get(), get()) }
    single<TaxiRepository> { taxiRepositoryOf(get()) }
}
