// Stand-in for the maker's common utilities (com.renlenex.common.utils), which no registry serves: the member that
// the photo preview calls.
package com.renlenex.common.utils

import java.io.File

object ProjectIdUtils {
    /** Deletes a project's folder with everything in it; a missing folder is left as it is. */
    fun deleteProject(projectPath: String?) {
        if (projectPath != null) File(projectPath).deleteRecursively()
    }
}
