package listener

import java.io.File

/** Told when a row of the received files is tapped. */
interface OpenFileListener {
    fun onClickOpenFile(outputFile: File)
}
