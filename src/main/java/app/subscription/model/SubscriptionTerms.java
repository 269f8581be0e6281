/*
 * Maps a JSON object with title, url and button_color keys onto three public string fields through
 * Gson. equals, hashCode and toString each treat those three fields as the object's value, in the
 * same order.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionTerms {

    @SerializedName( "title" )
    public String title;
    @SerializedName( "url" )
    public String url;
    @SerializedName( "button_color" )
    public String buttonColor;

    /**
     * The no-arg constructor leaves the fields null until they are assigned.
     */
    public SubscriptionTerms() {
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
     * All three nested comparisons must pass to return true. A null argument, another type or any
     * differing field returns false. Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public boolean equals( Object other ) {
        if ( this != other ) {
            if ( other instanceof SubscriptionTerms ) {
                SubscriptionTerms that = (SubscriptionTerms) other;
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
     * Computes (h(title) * 31 + h(url)) * 31 + h(buttonColor), treating null as 0. For example,
     * url "a" with the other fields null gives 97 * 31 = 3007, and all fields null give 0.
     */
    @Override
    public int hashCode() {
        String value = this.title;
        // Stays 0 when buttonColor is null, so that field then adds nothing.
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
        content.append( "SubscriptionTerms(title=" ).append( this.title );
        content.append( ", url=" ).append( this.url );
        // Prints the label "btnColor" instead of the field name; any parser of this text has to
        // match that label.
        content.append( ", btnColor=" );
        content.append( this.buttonColor );
        content.append( ')' );
        builder.append( content.toString() );
        return builder.toString();
    }

}
