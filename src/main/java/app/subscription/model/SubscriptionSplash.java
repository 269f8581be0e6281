/*
 * Holds one splash entry that Gson reads from JSON. Each entry has a name, image and video URLs, a
 * title and subtitle with their colour, alignment and text size, an sku, a title position, and a
 * close button's colour and show time. Every field is public and mutable, and nothing here
 * validates or defaults a value. equals, hashCode and toString cover the same fifteen fields in
 * the same order, so a new field must be added to all three.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * No constructor is declared, so the default one is used. A key absent from the JSON leaves a
 * string field null and a float field 0.0f.
 */
public final class SubscriptionSplash {

    @SerializedName( "name" )
    public String name;
    @SerializedName( "image_url" )
    public String imageUrl;

    @SerializedName( "video_url" )
    public String videoUrl;
    @SerializedName( "title" )
    public String title;

    @SerializedName( "subtitle" )
    public String subTitle;

    /**
     * Kept as a plain string. This class neither checks it against anything nor requires it to be
     * present.
     */
    @SerializedName( "sku" )
    public String sku;

    @SerializedName( "title_color" )
    public String titleColor;

    @SerializedName( "title_align" )
    public String titleAlign;

    /**
     * Like the other float fields, it is 0.0f when the key is missing.
     */
    @SerializedName( "title_text_size" )
    public float titleTextSize;

    @SerializedName( "subtitle_color" )
    public String subTitleColor;

    @SerializedName( "subtitle_align" )
    public String subTitleAlign;

    @SerializedName( "subtitle_text_size" )
    public float subTitleTextSize;

    /**
     * Read as a float whose meaning this class does not define. An absent key gives 0.0f.
     */
    @SerializedName( "title_position" )
    public float titlePosition;

    /**
     * Its unit is not set by this class; when the key is absent it stays 0.0f.
     */
    @SerializedName( "close_show_time" )
    public float closeButtonShowTime;

    @SerializedName( "close_button_color" )
    public String closeButtonColor;


    /**
     * The getters hand back the fields unchanged, so callers must handle a null string or a zero
     * float themselves.
     */
    public final String getCloseButtonColor() {
        return this.closeButtonColor;
    }


    public final float getCloseButtonShowTime() {
        return this.closeButtonShowTime;
    }


    public final String getImageUrl() {
        return this.imageUrl;
    }


    public final String getName() {
        return this.name;
    }


    public final String getSku() {
        return this.sku;
    }


    public final String getSubTitle() {
        return this.subTitle;
    }


    public final String getSubTitleAlign() {
        return this.subTitleAlign;
    }


    public final String getSubTitleColor() {
        return this.subTitleColor;
    }


    public final float getSubTitleTextSize() {
        return this.subTitleTextSize;
    }


    public final String getTitle() {
        return this.title;
    }


    public final String getTitleAlign() {
        return this.titleAlign;
    }


    public final String getTitleColor() {
        return this.titleColor;
    }


    public final float getTitlePosition() {
        return this.titlePosition;
    }


    public final float getTitleTextSize() {
        return this.titleTextSize;
    }


    public final String getVideoUrl() {
        return this.videoUrl;
    }


    /**
     * Returns true at once for the same instance. A null argument or any other type returns false.
     * The remaining checks compare the fields one by one: strings through Intrinsics.areEqual,
     * which counts two nulls as equal, and floats through Float.compare.
     */
    @Override
    public boolean equals( Object other ) {
        if ( this != other ) {
            if ( other instanceof SubscriptionSplash ) {
                SubscriptionSplash that = (SubscriptionSplash) other;
                // Float.compare makes NaN equal to NaN and tells 0.0f apart from -0.0f, matching
                // the bit-based Float.hashCode used below. The chain stops at the first
                // difference.
                if ( !Intrinsics.areEqual( this.name, that.name )
                        || !Intrinsics.areEqual( this.imageUrl, that.imageUrl )
                        || !Intrinsics.areEqual( this.videoUrl, that.videoUrl )
                        || !Intrinsics.areEqual( this.title, that.title )
                        || !Intrinsics.areEqual( this.subTitle, that.subTitle )
                        || !Intrinsics.areEqual( this.sku, that.sku )
                        || !Intrinsics.areEqual( this.titleColor, that.titleColor )
                        || !Intrinsics.areEqual( this.titleAlign, that.titleAlign )
                        || Float.compare( this.titleTextSize, that.titleTextSize ) != 0
                        || !Intrinsics.areEqual( this.subTitleColor, that.subTitleColor )
                        || !Intrinsics.areEqual( this.subTitleAlign, that.subTitleAlign )
                        || Float.compare( this.subTitleTextSize, that.subTitleTextSize ) != 0
                        || Float.compare( this.titlePosition, that.titlePosition ) != 0
                        || Float.compare( this.closeButtonShowTime, that.closeButtonShowTime ) != 0
                        || !Intrinsics.areEqual( this.closeButtonColor, that.closeButtonColor ) ) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Folds the fields into a 31-multiplier polynomial in declaration order, counting a null
     * string as 0. Int overflow wraps, which is acceptable for hashing. Objects that are equal
     * under equals get equal hashes because both methods read the same fields.
     */
    @Override
    public int hashCode() {
        String value = this.name;
        int hash;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        // For example, name "a" (String hash 97) gives 3007 here, before imageUrl's hash is added.
        int result = hash * 31;
        value = this.imageUrl;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.videoUrl;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.title;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.subTitle;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.sku;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.titleColor;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.titleAlign;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        // Float.hashCode returns the raw bits, so 0.0f contributes 0 and 1.0f contributes
        // 1065353216.
        result = (result + Float.hashCode( this.titleTextSize )) * 31;
        value = this.subTitleColor;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.subTitleAlign;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        result = (result + Float.hashCode( this.subTitleTextSize )) * 31;
        // These two floats are folded in one after the other with no string between them. Keeping
        // the order fixed keeps the hash values stable.
        result = (result + Float.hashCode( this.titlePosition )) * 31;
        result = (result + Float.hashCode( this.closeButtonShowTime )) * 31;
        value = this.closeButtonColor;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        // closeButtonColor is added without a final multiply, so it carries weight 1 and name
        // carries 31 to the fourteenth power, modulo int wrap.
        return result + hash;
    }


    /**
     * Lists every field in declaration order with StringBuilder, which writes null as "null" and
     * floats through Float.toString. An empty object therefore prints as
     * "SubscriptionSplash(name=null, ..., titleTextSize=0.0, ...)".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append( "SubscriptionSplash(name=" ).append( this.name );
        builder.append( ", imageUrl=" ).append( this.imageUrl );
        builder.append( ", videoUrl=" ).append( this.videoUrl );
        builder.append( ", title=" ).append( this.title );
        builder.append( ", subTitle=" ).append( this.subTitle );
        builder.append( ", sku=" ).append( this.sku );
        builder.append( ", titleColor=" ).append( this.titleColor );
        builder.append( ", titleAlign=" ).append( this.titleAlign );
        builder.append( ", titleTextSize=" ).append( this.titleTextSize );
        builder.append( ", subTitleColor=" ).append( this.subTitleColor );
        builder.append( ", subTitleAlign=" ).append( this.subTitleAlign );
        builder.append( ", subTitleTextSize=" ).append( this.subTitleTextSize );
        builder.append( ", titlePosition=" ).append( this.titlePosition );
        builder.append( ", closeButtonShowTime=" ).append( this.closeButtonShowTime );
        builder.append( ", closeButtonColor=" ).append( this.closeButtonColor );
        builder.append( ')' );
        return builder.toString();
    }

}
