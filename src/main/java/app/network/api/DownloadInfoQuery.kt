package app.network.api

/**
 * 查询下载信息
 */
suspend fun queryDownloadInfo(source: DownloadRepository) = source.api.getDownloadInfo()
