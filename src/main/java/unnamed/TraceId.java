package unnamed;

/**
 * An immutable struct-like class that represents a trace ID. The TraceId consists
 * of a 64-bit high field and a 64-bit low field.
 */
public final class TraceId implements Comparable {

  /** Zero TraceId. */
  public static final TraceId ZERO = new TraceId(0, 0);

  public final long high;
  public final long low;

  /**
   * Constructs a TraceId.
   *
   * @param high bytes.
   * @param low bytes.
   */
  public TraceId(long high, long low) {
    this.high = high;
    this.low = low;
  }

  /**
   * Orders by high, then low, using signed comparison. Any argument that is not a TraceId throws
   * ClassCastException at the cast.
   */
  @Override
  public int compareTo(Object obj) {
    TraceId o = (TraceId) obj;
    if (this.high == o.high) {
      if (this.low == o.low) {
        return 0;
      } else {
        return this.low < o.low ? -1 : 1;
      }
    } else {
      return this.high < o.high ? -1 : 1;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TraceId)) {
      return false;
    }
    TraceId that = (TraceId) obj;
    return (this.high == that.high) && (this.low == that.low);
  }

  /**
   * Each long is folded to an int by XOR of its halves, then mixed with 31. Equal traces therefore
   * hash equally, as equals() requires.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (int) (this.high ^ (this.high >>> 32));
    result = 31 * result + (int) (this.low ^ (this.low >>> 32));
    return result;
  }

  /**
   * High fills the first 16 chars and low the last 16, giving 32 hex chars.
   */
  @Override
  public String toString() {
    StringBuilder sb = StringBuilders.create("TraceId{traceId=");
    char[] chars = new char[32];
    Hex.writeHex(high, chars, 0);
    Hex.writeHex(low, chars, 16);
    sb.append(new String(chars));
    return sb.append("}").toString();
  }
}
