/*
 * Static initialization sets DEFAULT_FLAG to 0 and builds a HashMap from digest algorithm names to
 * instances of six classes, each class appearing twice, once with argument 10 and once with 11.
 * MD5, SHA-1, SHA-224, SHA-256, SHA-384 and SHA-512 are keyed by literal names. The SHA-3 and
 * SHAKE keys come from getAlgorithmName() of digests built with the given sizes.
 */
package digest;

import location.LocationUtils;
import constants.EmailVerificationMembersFactory;
import escort.EscortMembersFactory;
import media.CameraMembersFactory;
import logging.LogFlusher;
import app.calendar.MultiTypeFactory;

import java.util.HashMap;

import hashing.Md5Digest;
import hashing.Sha1Digest;
import hashing.Sha256Digest;
import hashing.Sha3Digest;
import hashing.Sha512Digest;
import hashing.ShakeDigest;

public abstract class DigestRegistry {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        HashMap hashMap = new HashMap();
        Md5Digest md5Digest = new Md5Digest();
        // Sixteen words match MD5's 512-bit block. SHA-1 below uses 80 for its expanded message
        // schedule and SHA-256 uses 64, and each buffer is allocated before reset() is called.
        md5Digest.wordBuffer = new int[16];
        md5Digest.reset();
        hashMap.put("MD5", new LocationUtils(10));
        Sha1Digest sha1Digest = new Sha1Digest();
        sha1Digest.wordBuffer = new int[80];
        sha1Digest.reset();
        hashMap.put("SHA-1", new EmailVerificationMembersFactory(10));
        Sha256Digest sha256Digest = new Sha256Digest(0);
        sha256Digest.wordBuffer = new int[64];
        sha256Digest.reset();
        hashMap.put("SHA-224", new EscortMembersFactory(10));
        new Sha256Digest(1);
        hashMap.put("SHA-256", new CameraMembersFactory(11));
        new Sha512Digest(0);
        hashMap.put("SHA-384", new LogFlusher(11));
        new Sha512Digest(1);
        hashMap.put("SHA-512", new MultiTypeFactory(11));
        // If two of these derived names were equal, HashMap.put would keep only the later value.
        hashMap.put(new Sha3Digest(224, 0).getAlgorithmName(), new LocationUtils(11));
        hashMap.put(new Sha3Digest(256).getAlgorithmName(), new EmailVerificationMembersFactory(11));
        hashMap.put(new Sha3Digest(384).getAlgorithmName(), new EscortMembersFactory(11));
        hashMap.put(new Sha3Digest(512).getAlgorithmName(), new CameraMembersFactory(10));
        hashMap.put(new ShakeDigest(128).getAlgorithmName(), new LogFlusher(10));
        hashMap.put(new ShakeDigest().getAlgorithmName(), new MultiTypeFactory(10));
    }
}
