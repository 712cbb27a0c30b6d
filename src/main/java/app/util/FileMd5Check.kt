/*
 * Checks whether a file's MD5 hex string matches an expected value, ignoring letter case.
 */
package app.util

import f.h.b.f_2
import java.io.File
import java.util.Locale

/**
 * 校验文件的 MD5 是否与 [md5] 一致（不区分大小写）
 */
suspend fun checkFileMd5(file: File, md5: String): Boolean {
    val fileMd5 = f_2.md5Hex(file).uppercase(Locale.getDefault())
    return fileMd5 == md5.uppercase(Locale.getDefault())
}
