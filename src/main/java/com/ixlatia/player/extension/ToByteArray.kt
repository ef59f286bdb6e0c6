/*
 * Extension helpers that drain an InputStream into a byte array, a string or a file, reading
 * fixed-size chunks until read returns -1.
 */
package com.ixlatia.player.extension

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.charset.Charset

/**
 * Leaves the source stream open, so the caller still owns and must close it.
 */
fun InputStream.toByteArray(): ByteArray {
    val out: ByteArrayOutputStream = ByteArrayOutputStream()
    try {
        val b: ByteArray = ByteArray(4096)
        var n: Int = this.read(b)

        while (n != -1) {
            out.write(b, 0, n)
            n = this.read(b)
        }

        return out.toByteArray();
    } finally {
        out.close()
    }

}
fun InputStream.writeToFile(file: File) {
    // If the file cannot be opened, the input stream is still closed before the original exception
    // is rethrown.
    val fos = try { FileOutputStream(file) } catch (e: Exception) { runCatching { close() }; throw e }
    try {
        val data = ByteArray(1024)
        var count: Int
        while (read(data).also { count = it } != -1) {
            fos.write(data, 0, count)
        }
        fos.flush()
    } finally {
        try {
            fos.close()
        } catch (ignore: Throwable) {
        }
        try {
            close()
        } catch (ignore: Throwable) {
        }
    }
}
fun InputStream.toString(charset: String): String {
    val out: ByteArrayOutputStream = ByteArrayOutputStream()
    try {
        val b: ByteArray = ByteArray(4096)
        var n: Int = this.read(b)

        while (n != -1) {
            out.write(b, 0, n)
            n = this.read(b)
        }

        // The charset is given by name, so an unknown name throws UnsupportedEncodingException.
        return out.toString(charset);
    } finally {
        out.close()
    }
}

/**
 * With no argument, the bytes are decoded with the platform default charset.
 */
fun InputStream.toString(charset: Charset = Charset.defaultCharset()): String {
    return this.toByteArray().toString(charset)
}
