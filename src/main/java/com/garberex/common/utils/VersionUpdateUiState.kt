package com.garberex.common.utils

/**
 * What the version-update dialog shows: the update button, download progress, the retry after a
 * failed download, or the install button once the package is on disk.
 */
enum class VersionUpdateUiState {
    READY,
    DOWNLOADING,
    DOWNLOAD_FAILED,
    INSTALL_READY
}
