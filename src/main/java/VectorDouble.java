/**
 * Appends unboxed doubles to an array that grows when full; size counts only appended values.
 */
public class VectorDouble {
  private double[] data;
  private int count = 0;

  public VectorDouble(int initialCapacity) {
    data = new double[initialCapacity];
  }

  public void addElement(Double d) {
    if (count == data.length) {
      // The extra one lets a zero capacity grow: 0, 1, 3, 7.
      double[] bigger = new double[data.length * 2 + 1];
      System.arraycopy(data, 0, bigger, 0, count);
      data = bigger;
    }
    data[count++] = d.doubleValue();
  }

  public int size() {
    return count;
  }

  public double get(int i) {
    return data[i];
  }
}
