package com.prividor.schoolrunning.http.upload;

/**
 * Progress of a request body being written: bytes written so far and the body length.
 */
public interface UploadListener {
    void onRequestProgress(Long bytesWritten, Long contentLength);
}
