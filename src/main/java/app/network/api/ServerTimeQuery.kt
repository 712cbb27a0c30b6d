/*
 * Fetches the server timestamp through a Retrofit service created from the shared ApiManager
 * instance.
 */
package app.network.api

import app.network.ApiManager
import com.jalsania.pjzc.tiantiwallpaper.network.datasource.ServerTime

/**
 * 查询服务器时间戳
 */
suspend fun queryServerTime(): Long {
    val service = ApiManager.instance.getRetrofit().create(ServerTimeService::class.java)
    return service.getServerTime().time
}
