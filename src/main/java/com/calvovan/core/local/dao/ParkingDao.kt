/*
 * Room DAO that declares no queries at all.
 */
package com.calvovan.core.local.dao

import androidx.room.Dao

@Dao
interface ParkingDao
