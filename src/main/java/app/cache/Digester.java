/*
 * Pairs a MessageDigest with a Glide StateVerifier so the object can be kept in a FactoryPools
 * pool; getVerifier always returns the verifier created with the instance.
 */
package app.cache;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/** Holds a message digest together with its state verifier. */
final public class Digester implements FactoryPools.Poolable {

	public final StateVerifier buffer = StateVerifier.newInstance();
	public final MessageDigest digest;

	public Digester(MessageDigest digest) {
		this.digest = digest;
	}

	@Override
	public StateVerifier getVerifier() {
		return buffer;
	}
}
