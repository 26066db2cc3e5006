/*
 * Plain mutable pair of an int number and a string label.
 */
package unnamed;

public final class LabeledValue {

    public int number;
    public String label;

    public LabeledValue() {
    }
}
