/*
 * Represents a public key as an algorithm identifier followed by the key bytes in a bit string,
 * encoded as a two-element DER sequence. Keys enter either as raw bytes or as an encodable whose
 * DER encoding becomes the bit-string content. decodePublicKey parses that content back into a
 * primitive, reversing the second constructor. getInstance requires exactly two elements,
 * algorithm first, and toPrimitive writes both fields in that order.
 */
package asn1;

import java.io.IOException;
import java.util.Enumeration;

import der.AsnBitString;
import der.AsnEncodable;
import der.AsnPrimitive;
import der.AsnSequence;
import der.EncodableList;
import der.SequenceEncoder;

public final class PublicKeyInfo extends AsnEncodable {
    public AlgorithmIdentifierSeq algorithm;
    public AsnBitString publicKey;

    // Constructor que acepta el algoritmo y la clave pública codificada en bytes
    public PublicKeyInfo(AlgorithmIdentifierSeq algorithm, byte[] publicKey) {
        this.publicKey = new AsnBitString(publicKey, 0);
        this.algorithm = algorithm;
    }

    public PublicKeyInfo(AlgorithmIdentifierSeq algorithm, AsnEncodable publicKey) throws IOException {
        // The key is DER-encoded before any field is set, so an encoding failure surfaces as this
        // constructor's IOException.
        this.publicKey = new AsnBitString(publicKey.toPrimitive().getEncoded("DER"), 0);
        this.algorithm = algorithm;
    }

    public static PublicKeyInfo getInstance(Object o) {
        if (o instanceof PublicKeyInfo) {
            return (PublicKeyInfo) o;
        }
        if (o != null) {
            AsnSequence seq = AsnSequence.getInstance(o);
            PublicKeyInfo instance = new PublicKeyInfo();
            if (seq.size() != 2) {
                throw new IllegalArgumentException("Bad sequence size: " + seq.size());
            }
            // Elements are consumed in order: the first must convert to an AlgorithmIdentifierSeq,
            // the second to a bit string.
            Enumeration objects = seq.getObjects();
            instance.algorithm = AlgorithmIdentifierSeq.getInstance(objects.nextElement());
            instance.publicKey = AsnBitString.getInstance(objects.nextElement());
            return instance;
        }
        return null;
    }

    @Override
    public final AsnPrimitive toPrimitive() {
        EncodableList encodableList = new EncodableList(2);
        encodableList.add(this.algorithm); // Añadir algoritmo
        encodableList.add(this.publicKey); // Añadir clave pública
        SequenceEncoder sequenceEncoder = new SequenceEncoder(encodableList, 0);
        sequenceEncoder.contentsLength = -1;
        return sequenceEncoder;
    }

    public final AsnPrimitive decodePublicKey() throws IOException {
        // Parses the raw bit-string content, which suits keys built from an encodable, whose
        // content is a DER encoding.
        return AsnPrimitive.fromByteArray(this.publicKey.getBytes());
    }

    public PublicKeyInfo() {}
}
