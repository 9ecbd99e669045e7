package me.sysavan.kitebrowser.provider;

import androidx.core.content.FileProvider;

/**
 * Serves the app's files (ad rules, exported bookmarks, downloads, the background picture) to other
 * apps under the authority packageName + ".fileprovider"; the paths are in res/xml/file_paths.xml.
 */
public class BrowserFileProvider extends FileProvider {
}
