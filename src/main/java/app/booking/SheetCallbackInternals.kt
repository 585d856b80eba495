package app.booking

import app.sheet.DismissibleSheetDialog

/*
 * Out of the build. The bottom-sheet dialog's own callback role R8 had merged into SheetCallback
 * (onStateChanged for any kind from 2 up: hiding the sheet cancels its dialog), moved here
 * unchanged. App code builds SheetCallback only with kinds 0 and 1.
 */
            else -> {
                // Hiding the sheet cancels its dialog.
                if (newState == 5) {
                    (target as DismissibleSheetDialog).cancel()
                }
            }
