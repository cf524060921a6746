package com.syrono.ai.keyboard.app.home.theme.database

import kotlinx.coroutines.flow.Flow

/**
 * Access to the ThemeImage table. ThemeImageDaoImpl (app.theme.dao) holds the SQL.
 */
interface ThemeImageDao {
    suspend fun deleteById(id: String)

    fun getAllThemeImages(): Flow<List<ThemeImage>>

    suspend fun getThemeImage(id: String): ThemeImage?

    suspend fun insertThemeImages(themeImages: List<ThemeImage>)

    /** Sets the local file path of the rows whose remote path is [remotePath]. */
    suspend fun updateLocalImage(remotePath: String, localPath: String)
}
