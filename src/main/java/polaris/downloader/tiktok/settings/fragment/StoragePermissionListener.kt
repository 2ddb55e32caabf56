package polaris.downloader.tiktok.settings.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import lib.permission.request.PermissionCallback

/**
 * The storage permission answer for the download location setting: once granted, the system's
 * folder picker opens; the folder picked comes back to NewSettingsFragment.onActivityResult.
 */
class StoragePermissionListener(val fragment: NewSettingsFragment) : PermissionCallback() {

    /**
     * The folder pick must come back to the fragment's onActivityResult, so the fragment starts
     * it, not the activity.
     */
    override fun onGranted() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        try {
            fragment.startActivityForResult(intent, REQUEST_CHOOSE_FOLDER)
        } catch (e: ActivityNotFoundException) {
            // No folder picker on this device: the location stays as it is.
        }
    }

    /**
     * A refusal leaves the download location unchanged.
     */
    override fun onDenied(permission: String) {
    }

    companion object {
        /**
         * NewSettingsFragment.onActivityResult picks out the folder result by this code.
         */
        const val REQUEST_CHOOSE_FOLDER = 0x7e12

        /**
         * The file path of a folder picked on the shared storage ("primary:Movies/Clips" ->
         * <storage>/Movies/Clips/), or null for a folder elsewhere.
         */
        fun folderPath(tree: Uri): String? {
            // getTreeDocumentId throws IllegalArgumentException when the Uri is not a document
            // tree.
            val documentId = DocumentsContract.getTreeDocumentId(tree)
            // Folders on other volumes have ids with another prefix and get no path.
            if (!documentId.startsWith("primary:")) return null
            // Slashes on both ends are dropped: "primary:/Movies/" gives "Movies".
            val relative = documentId.substring("primary:".length).trim('/')
            val root = Environment.getExternalStorageDirectory().path
            // The path always ends in '/'. Picking the storage root gives "<storage>/".
            return if (relative.isEmpty()) "$root/" else "$root/$relative/"
        }
    }
}
