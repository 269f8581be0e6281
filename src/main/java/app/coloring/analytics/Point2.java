/*
 * Holds a mutable pair of integer coordinates that can travel in a Parcel, written as two ints and
 * read back through CREATOR.
 */
package app.coloring.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Point2 implements Parcelable {
  public static final CreatorImpl CREATOR;

  static  {
    CREATOR = new CreatorImpl(null);
  }

  public int x;
  public int y;

  public Point2() {
    this(0, 0);
  }

  public Point2(int x, int y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // x must be written before y, because createFromParcel reads them back in the same order.
    dest.writeInt(x);
    dest.writeInt(y);
  }

  public static final class CreatorImpl implements Parcelable.Creator {
    public CreatorImpl(DefaultConstructorMarker marker) {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
      // Java evaluates arguments left to right, so the first readInt becomes x and the second
      // becomes y.
      return new Point2(parcel.readInt(), parcel.readInt());
    }

    @Override
    public Object[] newArray(int size) {
      return new Point2[size];
    }
  }
}
