/*
 * Reads a WebRTC stats report: lookups return the first entry of a stats type whose kind matches
 * audio or not, and readers give typed nullable members or a millisecond timestamp.
 */
package com.sinch.android.rtc.internal.client.callquality

import com.sinch.android.rtc.callquality.MediaStreamType
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport

internal fun RTCStatsReport.getInboundStats(mediaStreamType: MediaStreamType) =
  this.getInboundStats(mediaStreamType == MediaStreamType.AUDIO)

internal fun RTCStatsReport.getMediaSourceStats(mediaStreamType: MediaStreamType) =
  this.getMediaSourceStats(mediaStreamType == MediaStreamType.AUDIO)

internal fun RTCStatsReport.getRemoteInboundStats(mediaStreamType: MediaStreamType) =
  this.getRemoteInboundStats(mediaStreamType == MediaStreamType.AUDIO)

/**
 * Null when nothing matches; with several matches the pick follows the map's iteration order.
 */
internal fun RTCStatsReport.getInboundStats(isAudio: Boolean = true): RTCStats? =
  this.statsMap.filter {
    it.value.type == "inbound-rtp" && it.value.areAudioTrackStats == isAudio
  }.values
    .firstOrNull()

internal fun RTCStatsReport.getMediaSourceStats(isAudio: Boolean = true): RTCStats? =
  this.statsMap.filter {
    it.value.type == "media-source" && it.value.areAudioTrackStats == isAudio
  }.values
    .firstOrNull()

internal fun RTCStatsReport.getRemoteInboundStats(isAudio: Boolean = true): RTCStats? =
  this.statsMap.filter {
    it.value.type == "remote-inbound-rtp" && it.value.areAudioTrackStats == isAudio
  }.values
    .firstOrNull()

/**
 * Any other kind, including a missing one, counts as non-audio, so isAudio false matches it.
 */
internal val RTCStats.areAudioTrackStats: Boolean
  get() = this.members["kind"] == "audio"

/**
 * A missing member, or one boxed as another type, gives null.
 */
internal fun RTCStats.getDoubleStatValue(name: String): Double? =
  this.members.get(name) as? Double

internal fun RTCStats.getIntStatValue(name: String): Int? =
  this.members.get(name) as? Int

internal fun RTCStats.getLongStatValue(name: String): Long? =
  this.members.get(name) as? Long

/**
 * Example: 1_234_567.9 µs truncates to 1_234_567, then divides to 1234 ms.
 */
internal val RTCStats.timestampMs: Long
  get() = timestampUs.toLong() / 1000
