/*
 * Maps a JSON object with title, url and button_color keys onto three public string fields through
 * Gson. It gives the object value semantics over exactly those three fields. equals, hashCode and
 * toString each cover all three fields in the same order.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionPrivacy {

    @SerializedName( "title" )
    public String title;
    @SerializedName( "url" )
    public String url;
    @SerializedName( "button_color" )
    public String buttonColor;

    /**
     * The explicit no-arg constructor leaves every field null until Gson or a caller assigns it.
     */
    public SubscriptionPrivacy() {
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getButtonColor() {
        return this.buttonColor;
    }

    /**
     * Each nested check must pass to reach true. A field mismatch, a null argument or another type
     * all fall through to false. Intrinsics.areEqual counts two nulls as equal.
     */
    @Override
    public boolean equals( Object other ) {
        if ( this != other ) {
            if ( other instanceof SubscriptionPrivacy ) {
                SubscriptionPrivacy that = (SubscriptionPrivacy) other;
                if ( Intrinsics.areEqual( this.title, that.title ) ) {
                    if ( Intrinsics.areEqual( this.url, that.url ) ) {
                        if ( Intrinsics.areEqual( this.buttonColor, that.buttonColor ) ) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }

        return true;
    }

    /**
     * Computes (h(title) * 31 + h(url)) * 31 + h(buttonColor), with null counted as 0. For
     * example, title "a" with the other fields null gives 97 * 31 * 31 = 93217. With all fields
     * null the result is 0.
     */
    @Override
    public int hashCode() {
        String value = this.title;
        // Starts at 0 so that a null buttonColor adds nothing to the final sum.
        int lastHash = 0;
        int hash;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        int result = hash * 31;
        value = this.url;
        if ( value != null ) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.buttonColor;
        if ( value != null ) {
            lastHash = value.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        StringBuilder content = new StringBuilder();
        content.append( "SubscriptionPrivacy(title=" ).append( this.title );
        content.append( ", url=" ).append( this.url );
        // The label printed here is "btnColor", not the field name, so anything that parses this
        // text must use that label.
        content.append( ", btnColor=" );
        content.append( this.buttonColor );
        content.append( ')' );
        builder.append( content.toString() );
        return builder.toString();
    }

}
