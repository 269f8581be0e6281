/*
 * Holds the offline-screen settings that Gson reads from JSON, mapping each SerializedName key
 * onto a field. The settings cover texts, colours, alignments and sizes for a title, a subtitle
 * and a no-internet banner, plus a close button's colour and show time. Fields are public and
 * mutable, and nothing here checks or defaults their values. equals, hashCode and toString each
 * walk the same fifteen fields in the same order. A new field must be added to all three so that
 * equal objects keep equal hashes.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * No constructor is declared, so Java supplies the default one. Any key missing from the JSON
 * leaves a String field null and a float field 0.0f.
 */
public final class SubscriptionOfflineMode {

    /**
     * Stored exactly as received; this class checks no set of allowed values.
     */
    @SerializedName( "type" )
    public String type;

    @SerializedName( "background_color" )
    public String backgroundColor;


    @SerializedName( "offline_title" )
    public String offlineTitle;

    @SerializedName( "offline_title_color" )
    public String offlineTitleColor;

    @SerializedName( "offline_title_align" )
    public String offlineTitleAlign;

    /**
     * Read as a JSON number into a float; when the key is absent it stays 0.0f, which equals and
     * hashCode treat like any other value.
     */
    @SerializedName( "offline_title_text_size" )
    public float titleTextSize;

    @SerializedName( "offline_subtitle" )
    public String offlineSubTitle;

    @SerializedName( "offline_subtitle_color" )
    public String offlineSubtitleColor;

    @SerializedName( "offline_subtitle_align" )
    public String offlineSubtitleAlign;

    @SerializedName( "offline_subtitle_text_size" )
    public float subTitleTextSize;


    @SerializedName( "no_internet_connection_text" )
    public String noInternetText;

    @SerializedName( "no_internet_connection_background_color" )
    public String noInternetBackgroundColor;

    @SerializedName( "no_internet_connection_text_color" )
    public String noInternetTextColor;


    @SerializedName( "close_button_color" )
    public String closeButtonColor;

    /**
     * Its unit is not fixed by this class; an absent key yields 0.0f.
     */
    @SerializedName( "close_show_time" )
    public float closeButtonShowTime;

    /**
     * Each getter returns the stored reference or value unchanged, so a field Gson left null comes
     * back as null.
     */
    public final String getBackgroundColor() {
        return this.backgroundColor;
    }


    public final String getCloseButtonColor() {
        return this.closeButtonColor;
    }


    public final float getCloseButtonShowTime() {
        return this.closeButtonShowTime;
    }


    public final String getNoInternetBackgroundColor() {
        return this.noInternetBackgroundColor;
    }


    public final String getNoInternetText() {
        return this.noInternetText;
    }


    public final String getNoInternetTextColor() {
        return this.noInternetTextColor;
    }


    public final String getOfflineSubTitle() {
        return this.offlineSubTitle;
    }


    public final String getOfflineSubtitleAlign() {
        return this.offlineSubtitleAlign;
    }


    public final String getOfflineSubtitleColor() {
        return this.offlineSubtitleColor;
    }


    public final String getOfflineTitle() {
        return this.offlineTitle;
    }


    public final String getOfflineTitleAlign() {
        return this.offlineTitleAlign;
    }


    public final String getOfflineTitleColor() {
        return this.offlineTitleColor;
    }


    public final float getSubTitleTextSize() {
        return this.subTitleTextSize;
    }


    public final float getTitleTextSize() {
        return this.titleTextSize;
    }


    public final String getType() {
        return this.type;
    }


    /**
     * Returns true at once for the same instance. Otherwise the instanceof test rejects null and
     * every other type, and the class is final, so no subclass can get through. Strings are
     * compared with Intrinsics.areEqual, which counts two nulls as equal. Floats are compared with
     * Float.compare, so NaN equals NaN while 0.0f and -0.0f differ, in line with Float.hashCode
     * below.
     */
    @Override
    public boolean equals( Object other ) {
        if ( this != other ) {
            if ( other instanceof SubscriptionOfflineMode ) {
                SubscriptionOfflineMode that = (SubscriptionOfflineMode) other;
                // The chain stops at the first field that differs. Its order changes only how
                // quickly a mismatch is found, not the result.
                if ( !Intrinsics.areEqual( this.type, that.type )
                        || !Intrinsics.areEqual( this.backgroundColor, that.backgroundColor )
                        || !Intrinsics.areEqual( this.offlineTitle, that.offlineTitle )
                        || !Intrinsics.areEqual( this.offlineTitleColor, that.offlineTitleColor )
                        || !Intrinsics.areEqual( this.offlineTitleAlign, that.offlineTitleAlign )
                        || Float.compare( this.titleTextSize, that.titleTextSize ) != 0
                        || !Intrinsics.areEqual( this.offlineSubTitle, that.offlineSubTitle )
                        || !Intrinsics.areEqual( this.offlineSubtitleColor, that.offlineSubtitleColor )
                        || !Intrinsics.areEqual( this.offlineSubtitleAlign, that.offlineSubtitleAlign )
                        || Float.compare( this.subTitleTextSize, that.subTitleTextSize ) != 0
                        || !Intrinsics.areEqual( this.noInternetText, that.noInternetText )
                        || !Intrinsics.areEqual( this.noInternetBackgroundColor, that.noInternetBackgroundColor )
                        || !Intrinsics.areEqual( this.noInternetTextColor, that.noInternetTextColor )
                        || !Intrinsics.areEqual( this.closeButtonColor, that.closeButtonColor )
                        || Float.compare( this.closeButtonShowTime, that.closeButtonShowTime ) != 0 ) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }


    /**
     * Builds the usual 31-multiplier polynomial over the fields in declaration order, and a null
     * string adds 0. Int overflow wraps silently, which is harmless for a hash. Two objects that
     * are equal under equals always produce the same value here.
     */
    @Override
    public int hashCode() {
        String value = this.type;
        int hash;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        // For example, type "a" (String hash 97) gives 97 * 31 = 3007 before backgroundColor's
        // hash is added.
        int result = hash * 31;
        value = this.backgroundColor;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.offlineTitle;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.offlineTitleColor;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.offlineTitleAlign;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        // Float.hashCode is the float's bit pattern, so 0.0f adds 0 and 1.0f adds 1065353216. This
        // agrees with the Float.compare test in equals.
        result = (result + Float.hashCode( this.titleTextSize )) * 31;
        value = this.offlineSubTitle;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.offlineSubtitleColor;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.offlineSubtitleAlign;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        result = (result + Float.hashCode( this.subTitleTextSize )) * 31;
        value = this.noInternetText;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.noInternetBackgroundColor;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.noInternetTextColor;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.closeButtonColor;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        // The last field is added without a further multiply, so each field is multiplied by 31
        // once for every field that follows it.
        return result + Float.hashCode( this.closeButtonShowTime );
    }


    /**
     * Writes the first two fields into one builder and the rest into a second builder, then
     * appends the second to the first. The output matches a single builder, for example
     * "SubscriptionOfflineMode(type=null, backgroundColor=null, ...)". StringBuilder writes null
     * fields as the text "null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append( "SubscriptionOfflineMode(type=" ).append( this.type );
        builder.append( ", backgroundColor=" ).append( this.backgroundColor );
        StringBuilder details = new StringBuilder();
        details.append( ", offlineTitle=" ).append( this.offlineTitle );
        details.append( ", offlineTitleColor=" ).append( this.offlineTitleColor );
        details.append( ", offlineTitleAlign=" ).append( this.offlineTitleAlign );
        // Float values print through Float.toString, so an unset size shows as 0.0.
        details.append( ", titleTextSize=" ).append( this.titleTextSize );
        details.append( ", offlineSubTitle=" ).append( this.offlineSubTitle );
        details.append( ", offlineSubtitleColor=" ).append( this.offlineSubtitleColor );
        details.append( ", offlineSubtitleAlign=" ).append( this.offlineSubtitleAlign );
        details.append( ", subTitleTextSize=" ).append( this.subTitleTextSize );
        details.append( ", noInternetText=" ).append( this.noInternetText );
        details.append( ", noInternetBackgroundColor=" ).append( this.noInternetBackgroundColor );
        details.append( ", noInternetTextColor=" ).append( this.noInternetTextColor );
        details.append( ", closeButtonColor=" ).append( this.closeButtonColor );
        details.append( ", closeButtonSowTime=" ).append( this.closeButtonShowTime );
        details.append( ')' );
        builder.append( details.toString() );
        return builder.toString();
    }

}
