/*
 * Maps an ASN.1 algorithm identifier, an object id plus an optional parameters element, to and
 * from a DER sequence. getInstance accepts an existing instance or anything
 * AsnSequence.getInstance can coerce, and reads one or two elements. toPrimitive writes the same
 * one or two elements back, so a decoded value re-encodes with the same shape.
 */
package asn1;

import der.AsnEncodable;
import der.AsnElement;
import der.AsnObjectId;
import der.AsnPrimitive;
import der.AsnSequence;
import der.EncodableList;
import der.SequenceEncoder;

public final class AlgorithmIdentifierSeq extends AsnEncodable {
    public AsnObjectId algorithm;
    public AsnElement parameters;

    // Construcción
    public AlgorithmIdentifierSeq(AsnObjectId algorithm) {
        // Leaves parameters null, so toPrimitive emits a one-element sequence holding only the
        // object id.
        this.algorithm = algorithm;
    }

    public AlgorithmIdentifierSeq(AsnObjectId algorithm, AsnEncodable parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    // Método estático para obtener una instancia de AlgorithmIdentifierSeq desde un objeto
    public static AlgorithmIdentifierSeq getInstance(Object o) {
        if (o instanceof AlgorithmIdentifierSeq) {
            return (AlgorithmIdentifierSeq) o;
        }
        // A null input skips this block and the method returns null instead of throwing.
        if (o != null) {
            AsnSequence seq = AsnSequence.getInstance(o);
            AlgorithmIdentifierSeq instance = new AlgorithmIdentifierSeq();
            // Only one or two elements are accepted: a three-element sequence fails here with "Bad
            // sequence size: 3", as does an empty one with size 0.
            if (seq.size() < 1 || seq.size() > 2) {
                throw new IllegalArgumentException("Bad sequence size: " + seq.size());
            }
            instance.algorithm = AsnObjectId.getInstance(seq.getObjectAt(0));
            if (seq.size() == 2) {
                instance.parameters = seq.getObjectAt(1);
            } else {
                instance.parameters = null;
            }
            return instance;
        }
        return null;
    }

    @Override
    public final AsnPrimitive toPrimitive() {
        // A capacity of 2 covers the algorithm plus the optional parameters.
        EncodableList encodableList = new EncodableList(2);
        encodableList.add(algorithm); // Añadir el algoritmo
        if (this.parameters != null) {
            encodableList.add(this.parameters); // Añadir los parámetros si están presentes
        }
        SequenceEncoder sequenceEncoder = new SequenceEncoder(encodableList, 0);
        sequenceEncoder.contentsLength = -1;
        return sequenceEncoder;
    }

    public AlgorithmIdentifierSeq() {}
}
