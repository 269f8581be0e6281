/*
 * Describes one sound by name, gradient start and end strings, a paid flag, a volume and a file
 * format, with value equality over all six fields. The five-argument constructor goes through the
 * masked one, which replaces format with "wav" when bit 32 is set.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

// Immutable sound entry.
public final class SoundModel {

    public SoundModel(String name, String gradientStart, String gradientEnd, boolean isPaid,
                      float volume, String format) {
        super();
        this.name = name;
        this.gradientStart = gradientStart;
        this.gradientEnd = gradientEnd;
        this.isPaid = isPaid;
        this.volume = volume;
        this.format = format;
    }

    // Bit 0x20 of the mask selects the default format "wav".
    public SoundModel(String name, String gradientStart, String gradientEnd, boolean isPaid, float volume) {
        // Passes a null format together with mask 32, so the stored format here is always "wav"
        // and the null is never kept.
        this(name, gradientStart, gradientEnd, isPaid, volume, null, 32);
    }

    public SoundModel(String name, String gradientStart, String gradientEnd, boolean isPaid,
                      float volume, String format, int i) {
        // With bit 32 clear the given format is kept, even null; for example mask 0 with "mp3"
        // stores "mp3", and mask 33 stores "wav" because only bit 32 is tested.
        this(name, gradientStart, gradientEnd, isPaid, volume, (i & 32) == 0 ? format : "wav");
    }

    public final String name;

    public final String gradientStart;

    public final String gradientEnd;

    public final boolean isPaid;

    public final float volume;

    public final String format;

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other)
            return true;

        if (other instanceof SoundModel) {
            SoundModel that = (SoundModel)other;
            if (Intrinsics.areEqual((java.lang.Object)name, (java.lang.Object)that.name))
                if (Intrinsics.areEqual((java.lang.Object)gradientStart, (java.lang.Object)that.gradientStart))
                    if (Intrinsics.areEqual((java.lang.Object)gradientEnd, (java.lang.Object)that.gradientEnd))
                        if ((isPaid == that.isPaid))
                            if (java.lang.Float.compare(volume, that.volume) == 0)
                                if (Intrinsics.areEqual((java.lang.Object)format, (java.lang.Object)that.format))
                                    return true;

        }

        return false;
    }

    @java.lang.Override
    public int hashCode() {
        int $result = name != null ? name.hashCode() : 0;
        $result = 31 * $result + (gradientStart != null ? gradientStart.hashCode() : 0);
        $result = 31 * $result + (gradientEnd != null ? gradientEnd.hashCode() : 0);
        $result = 31 * $result + (isPaid ? 1 : 0);
        $result = 31 * $result + java.lang.Float.hashCode(volume);
        $result = 31 * $result + (format != null ? format.hashCode() : 0);
        return $result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "SoundModel(name=" + name + ", gradientStart=" + gradientStart + ", gradientEnd=" + gradientEnd + ", isPaid=" + isPaid + ", volume=" + volume + ", format=" + format + ")";
    }
}
