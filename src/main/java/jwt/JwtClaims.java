/*
 * Serializable holder of JWT claims in an insertion-ordered map. The constructor copies the given
 * map, and getAudience reads the aud claim as a list of strings. equals and hashCode compare the
 * map contents. toString renders the claims as JSON through JsonWriter, turning Date values into
 * whole seconds and flattening aud.
 */
package jwt;

import json.JsonFormat;
import json.JsonWriter;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class JwtClaims implements Serializable {

	/**
	 * Error offset given to every ParseException that getAudience throws.
	 */
	public static final int ZERO;

	public final LinkedHashMap<String, Object> claims = new LinkedHashMap<>();

	static {
		ZERO = 0;
		// Registered claim names
		final Set<String> names = new HashSet<>();
		names.add("iss");
		names.add("sub");
		names.add("aud");
		names.add("exp");
		names.add("nbf");
		names.add("iat");
		names.add("jti");
		Collections.unmodifiableSet(names);
	}

	public JwtClaims(final LinkedHashMap<String, Object> claims) {
		this.claims.putAll(claims);
	}

	@SuppressWarnings("unchecked")
	public final List<String> getAudience() throws ParseException {
		final List<String> aud;

		try {
			// A value that is not a List fails this cast, for example a single aud string, and
			// becomes a ParseException.
			aud = (List<String>) claims.get("aud");

		} catch (ClassCastException e) {
			throw new ParseException("The aud claim is not a list / JSON array", ZERO);
		}

		final String[] audienceArray;

		if (aud == null) {
			audienceArray = null;
		} else {
			try {
				audienceArray = new String[aud.size()];
				for (int i = 0; i < audienceArray.length; i++) {
					// Each element is checked as a String on assignment, so a list holding a
					// number fails here and becomes the second ParseException.
					audienceArray[i] = aud.get(i);
				}
			} catch (ClassCastException e) {
				throw new ParseException("The aud claim is not a list / JSON array of strings", ZERO);
			}
		}

		if (audienceArray == null) {
			return null;
		}

		// Returns an unmodifiable copy; an absent or null aud returns null rather than an empty
		// list.
		return Collections.unmodifiableList(Arrays.asList(audienceArray));
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof JwtClaims)) return false;
		final JwtClaims jwtClaims = (JwtClaims) o;
		return Objects.equals(claims, jwtClaims.claims);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(claims);
	}

	@Override
	public final String toString() {
		final Map<String, Object> claimsCopy = new HashMap<>();
		for (Map.Entry<String, Object> stringObjectEntry : claims.entrySet()) {

			// The Date check comes first, so even a Date stored under aud is written as seconds; a
			// getTime of 12345 becomes 12.
			if (stringObjectEntry.getValue() instanceof Date) {
				Date value = (Date) stringObjectEntry.getValue();
				claimsCopy.put(stringObjectEntry.getKey(), value.getTime() / 1000);

			} else if ("aud".equals(stringObjectEntry.getKey())) {

				Object audience = claims.get("aud");
				List<String> audList = null;

				// A plain string is accepted here although getAudience rejects it. One entry is
				// written as a string and two or more as an array; no entries, or a malformed
				// claim, omits aud.
				if (audience instanceof String) {
					audList = Collections.singletonList((String) audience);
				} else {
					try {
						audList = getAudience();
						if (audList == null) {
							audList = Collections.emptyList();
						}
					} catch (ParseException e) {
						audList = Collections.emptyList();
					}
				}

				if (audList == null || audList.isEmpty()) {
					continue;
				}

				if (audList.size() == 1) {
					claimsCopy.put("aud", audList.get(0));
				} else {
					final ArrayList<String> audArray = new ArrayList<>();
					audArray.addAll(audList);
					claimsCopy.put("aud", audArray);
				}

			} else {
				if (stringObjectEntry.getValue() != null) {
					claimsCopy.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
				}
			}
		}

		final int flags = JsonWriter.flags;
		return JsonWriter.write(claimsCopy, JsonFormat.DEFAULT);
	}
}
