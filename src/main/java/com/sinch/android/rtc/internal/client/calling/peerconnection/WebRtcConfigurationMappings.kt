/*
 * Maps the SDK's ICE candidate transport setting one-to-one onto WebRTC's enum; the when has no
 * else branch, so a new constant must be mapped here before it compiles.
 */
package com.sinch.android.rtc.internal.client.calling.peerconnection

import com.sinch.android.rtc.calling.IceCandidateTransportType
import org.webrtc.PeerConnection

fun IceCandidateTransportType.getAsWebRtcIceTransportType(): PeerConnection.IceTransportsType = when (this) {
    IceCandidateTransportType.ALL -> PeerConnection.IceTransportsType.ALL
    IceCandidateTransportType.NOHOST -> PeerConnection.IceTransportsType.NOHOST
    IceCandidateTransportType.RELAY -> PeerConnection.IceTransportsType.RELAY
}
