/*
 * File and Uri helpers for picking and uploading media: sizes, media duration, display names, MIME
 * type and extension lookup, copying content into local files, video thumbnails, and mapping an
 * extension onto EvidenceItemType. Content-scheme Uris are resolved through the ContentResolver,
 * while other Uris are handled by their string or path. getFileType depends on getFileExtension,
 * and toFile chains getFilename, splitFileName, rename and copyingTo. Retrievers, cursors and
 * streams are created per call, and no state is shared between functions.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import com.ixtarel.rotafono.presentation.flow.publish.form.items.EvidenceItemType
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

/**
 * Extensions that work on File and Uri
 */

val File.size get() = if (!exists()) 0.0 else length().toDouble()
/**
 * Each step divides by 1024, so a 3,145,728-byte file gives sizeInKb 3072.0 and sizeInMb 3.0, and
 * a missing file gives 0.0 throughout.
 */
val File.sizeInKb get() = size / 1024
val File.sizeInMb get() = sizeInKb / 1024
val File.sizeInGb get() = sizeInMb / 1024
val File.sizeInTb get() = sizeInGb / 1024

@Throws(IOException::class)
fun File.getMediaDuration(context: Context?): Long {
    // A missing file returns 0 before any retriever is created.
    if (!exists()) {
        return 0
    }
    val retriever = MediaMetadataRetriever()
    retriever.setDataSource(context, this.uri)
    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    retriever.release()
    // Duration metadata is a string of milliseconds, so an absent or non-numeric value yields 0.
    return duration?.toLongOrNull() ?: 0
}

@Throws(IOException::class)
fun Uri.getMediaDuration(context: Context?): Long {
    val retriever = MediaMetadataRetriever()
    // Same as the File variant, but without checking beforehand that the source exists.
    retriever.setDataSource(context, this)
    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    retriever.release()
    return duration?.toLongOrNull() ?: 0
}

fun String?.asUri(): Uri? {
    return try {
        // Exceptions from parsing are caught, so callers get null instead of a throw.
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }
}

/**
 * Built from the bare absolute path through asUri, with no scheme prepended.
 */
val File.uri: Uri? get() = absolutePath.asUri()

// Get the file name from a Uri
fun Uri.getFilename(context: Context): String {
    val uriStr = this.toString()
    var filePath = ""

    // Content Uris are detected by string prefix. If the resolver returns no cursor, the result
    // stays empty.
    if (uriStr.startsWith("content://")) {
        // Content Uri: ask the content resolver for the display name.
        val myCursor = context.contentResolver.query(this, null, null, null, null)
        if (myCursor != null) {
            val nameIndex = myCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            myCursor.moveToFirst()
            filePath = myCursor.getString(nameIndex)
            myCursor.close()
        }
    } else {
        // Otherwise take the last path segment.
        val index = uriStr.lastIndexOf('/')
        if (index != -1) {
            filePath = uriStr.substring(index + 1)
        }
    }

    return filePath
}

// Get the mime type of a Uri
fun Uri.getMimeType(context: Context): MediaType? {
    val mimeType = when {
        // Content Uris ask their provider for the type. Other Uris infer it from the extension in
        // the Uri string, lowercased so PHOTO.JPG maps like photo.jpg.
        ContentResolver.SCHEME_CONTENT == scheme -> {
            val cr = context.contentResolver
            cr.getType(this)
        }

        else -> {
            val type = MimeTypeMap.getFileExtensionFromUrl(toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.lowercase(Locale.ROOT))
        }
    }

    // Null when no type is known or OkHttp cannot parse the string as a media type.
    return if (mimeType != null) mimeType.toMediaTypeOrNull() else null
}

// Get the ByteArray of the contents of a Uri
@Throws(FileNotFoundException::class)
fun Uri.getByteArray(context: Context): ByteArray? {
    val inputStream: InputStream? = context.contentResolver.openInputStream(this)
    // Loads the whole content into memory, then closes the stream. Returns null when the resolver
    // gives no stream.
    return inputStream?.use { it.readBytes() }
}

// Copy a file Uri to a temp File
fun Uri.toFile(context: Context): File {
    val fileStream = context.contentResolver.openInputStream(this)
    // Wrapping in File and taking name keeps only the last path segment of the display name.
    val fileName = File(this.getFilename(context)).name

    val out = splitFileName(fileName)
    // createTempFile needs a prefix of at least three characters, so ab.png becomes prefix temp_ab
    // with suffix .png.
    if (out[0].length < 3) {
        out[0] = "temp_" + out[0]
    }

    // The temp name contains generated characters, so the file is then renamed to the exact
    // original name in the same directory.
    val tempFile = File.createTempFile(out[0], out[1])
    val tempFileRenamed = tempFile.rename(fileName)
    tempFileRenamed.deleteOnExit()
    var fileOutStream: FileOutputStream? = null
    try {
        // A failure to open the output is only printed, and fileOutStream stays null.
        fileOutStream = FileOutputStream(tempFileRenamed)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    // If either stream is missing, the returned file stays empty. Both are closed, also when the
    // copy fails.
    fileStream.use { input ->
        fileOutStream.use { output ->
            if (input != null && output != null) input.copyingTo(output)
        }
    }
    return tempFileRenamed
}

/**
 * Splits at the last dot and keeps the dot with the extension, so a.b.mp4 gives a.b and .mp4. A
 * name without a dot gives the whole name and "".
 */
private fun splitFileName(fileName: String): Array<String> {
    var name = fileName
    var extension = ""
    val i = fileName.lastIndexOf(".")
    if (i != -1) {
        name = fileName.substring(0, i)
        extension = fileName.substring(i)
    }

    return arrayOf(name, extension)
}

//Rename a file
private fun File.rename(newName: String): File {
    val newFile = File(this.parent, newName)
    // If newName contains path parts that would move the file into another directory, nothing is
    // renamed and the original file is returned.
    if (newFile.canonicalFile.parentFile != this.canonicalFile.parentFile) {
        return this
    }
    // A file that already has the target name is deleted first so renameTo can take its place.
    // newFile is returned whatever renameTo reports.
    if (newFile != this) {
        if (newFile.exists() && newFile.delete()) {
            Log.d("FileUtil", "Delete old $newName file")
        }
        if (this.renameTo(newFile)) {
            Log.d("FileUtil", "Rename file to $newName")
        }
    }
    return newFile
}

/**
 * Copies in 8 KiB chunks until read returns -1 and yields the byte count. Neither stream is closed
 * here.
 */
private fun InputStream.copyingTo(out: OutputStream) = run {
    var bytesCopied: Long = 0
    val buffer = ByteArray(8 * 1024)
    var bytes = read(buffer)

    while (-1 != bytes) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes.toLong()
        bytes = read(buffer)
    }
    bytesCopied
}

// Get the file extension (as string)
fun Uri.getFileExtension(context: Context): String? {
    val uriString = this.toString()
    var fileExtension: String?

    if (uriString.startsWith("content://")) {
        val mineType = context.contentResolver.getType(this)
        // Content Uris map their provider MIME type back to an extension.
        fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mineType)
    } else {
        try {
            // Takes the text after the last dot of the final path segment, or "" if there is none.
            // Any exception, such as from a Uri without a path, gives null.
            fileExtension = File(this.path).extension
        } catch (e: Exception) {
            fileExtension = null
            Log.e("Uri", "getFileExtension error: $e")
        }
    }
    return fileExtension
}

// Get Thumbnail from a local or content video
fun Uri.getThumbnail(context: Context): Bitmap? {
    var thumbnailBitmap: Bitmap?

    val retriever = MediaMetadataRetriever()
    val uriStr = this.toString()
    // Content Uris open through the context, other Uris by their path, and frameAtTime returns a
    // representative frame or null.
    val isGallery = uriStr.startsWith("content://")
    if (isGallery) {
        retriever.setDataSource(context, this)
    } else {
        retriever.setDataSource(this.path)
    }
    thumbnailBitmap = retriever.frameAtTime
    retriever.release()

    return thumbnailBitmap
}

// Get Thumbnail from a remote video
fun Uri.getThumbnailFromRemoteVideo(size: Int = 800): Bitmap? {
    var bitmap: Bitmap?
    val videoPath = this.toString()
    val retriever = MediaMetadataRetriever()

    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Opens the remote Uri string with an empty header map. Any failure gives a null
            // bitmap, and errors from release are swallowed.
            retriever.setDataSource(videoPath, HashMap())
        } else {
            retriever.setDataSource(videoPath)
        }
        bitmap = retriever.frameAtTime
    } catch (ex: Exception) {
        bitmap = null
    } finally {
        try {
            retriever.release()
        } catch (ex: Throwable) {
        }
    }

    return bitmap
}

// Get the EvidenceItemType of a Uri
fun Uri.getFileType(context: Context): EvidenceItemType {
    // Matching is exact and case-sensitive, so JPG, an unlisted extension or a null one all fall
    // through to OTHER.
    val fileExtension = this.getFileExtension(context)

    if (fileExtension != null) {
        when (fileExtension) {
            "mp3" -> return EvidenceItemType.AUDIO
            "m4a" -> return EvidenceItemType.AUDIO
            "oga" -> return EvidenceItemType.AUDIO
            "ogg" -> return EvidenceItemType.AUDIO
            "gpp" -> return EvidenceItemType.AUDIO
            "opus" -> return EvidenceItemType.AUDIO
            "wav" -> return EvidenceItemType.AUDIO
            "jpg" -> return EvidenceItemType.IMAGE
            "png" -> return EvidenceItemType.IMAGE
            "mp4" -> return EvidenceItemType.VIDEO
            "avi" -> return EvidenceItemType.VIDEO
            "mov" -> return EvidenceItemType.VIDEO
            "pdf" -> return EvidenceItemType.PDF
        }
    }

    return EvidenceItemType.OTHER
}

// Copy from a Uri to a local File
@Throws(IOException::class)
fun Uri.copyToFile(context: Context, file: File) {
    // Returns silently when the resolver gives no stream. Otherwise the target file is created or
    // overwritten.
    val inputStream = context.contentResolver.openInputStream(this) ?: return
    val outputStream = FileOutputStream(file)
    inputStream.copyTo(outputStream)

    inputStream.close()
    outputStream.close()
}

fun Uri.fileSize(context: Context): Long {
    // Try and open file descriptor first
    val size = try {
        // The descriptor length is tried first. An unknown length, a null descriptor or a missing
        // file all count as -1.
        context.contentResolver.openAssetFileDescriptor(this, "r")?.use { it.length } ?: -1L
    } catch (e: FileNotFoundException) {
        -1L
    }

    if (size != -1L) {
        return size
    }

    // If the scheme is "content", query the content resolver
    if (scheme == ContentResolver.SCHEME_CONTENT) {
        // Falls back to the provider's SIZE column on the first row. A missing column or an
        // unreadable value still gives -1.
        context.contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
            if (sizeIndex != -1) {
                it.moveToFirst()
                return runCatching { it.getLong(sizeIndex) }.getOrDefault(-1)
            }
        }
    }

    return -1L
}

fun Context.getTempFilesDir(): File {
    // Creates the temp subdirectory of the app's internal files directory on first use.
    val directory = File(filesDir, "temp")
    if (!directory.exists()) {
        directory.mkdir()
    }
    return directory
}
