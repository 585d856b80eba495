/*
 * Supplies a pair of WebRTC SurfaceViewRenderer views by posting their creation to the main
 * looper, then passes both to the caller's callback once they are built.
 */
package com.sinch.android.rtc.internal.client.video

import android.content.Context
import android.os.Handler
import android.os.Looper

import org.webrtc.SurfaceViewRenderer

internal class DefaultVideoViewsFactory(private val context: Context) : VideoViewsFactory {
    private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())

    override fun createSurfaceViewRenderers(onCreated: (SurfaceViewRenderer, SurfaceViewRenderer) -> Unit) {
        // The renderers are created and handed over on the main thread
        mainThreadHandler.postAtFrontOfQueue {
            // postAtFrontOfQueue puts this ahead of messages already waiting on the main thread,
            // and createSurfaceViewRenderers returns before the callback runs.
            onCreated(SurfaceViewRenderer(context), SurfaceViewRenderer(context))
        }
    }
}
