/*
 * Groups what Gson reads from one JSON object: an offline_mode object, a defaults list and a
 * splashes list. Equality and hashing pass down to those members, so two instances match only when
 * their nested objects and lists match. A missing key leaves its field null, and equals and
 * hashCode both accept null.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionTypes {

    @SerializedName( "offline_mode" )
    public SubscriptionOfflineMode offlineMode;
    /**
     * The list comes straight from Gson; this class neither copies it nor guards it, so changes
     * made through the getter reach this object.
     */
    @SerializedName( "defaults" )
    public List<SubscriptionDefaultData> defaults;
    @SerializedName( "splashes" )
    public List<SubscriptionSplash> splashes;

    /**
     * The explicit no-arg constructor leaves all three fields null.
     */
    public SubscriptionTypes() {
    }

    public final List<SubscriptionDefaultData> getDefaults() {
        return this.defaults;
    }

    public final SubscriptionOfflineMode getOfflineMode() {
        return this.offlineMode;
    }

    public final List<SubscriptionSplash> getSplashes() {
        return this.splashes;
    }

    /**
     * Intrinsics.areEqual calls equals on the members, so the lists are compared element by
     * element in order, as the List contract requires. Reordering splashes therefore breaks
     * equality. SubscriptionOfflineMode and SubscriptionSplash compare field by field.
     */
    @Override
    public boolean equals( Object other ) {
        if ( this != other ) {
            if ( other instanceof SubscriptionTypes ) {
                SubscriptionTypes that = (SubscriptionTypes) other;
                if ( Intrinsics.areEqual( this.offlineMode, that.offlineMode ) ) {
                    if ( Intrinsics.areEqual( this.defaults, that.defaults ) ) {
                        if ( Intrinsics.areEqual( this.splashes, that.splashes ) ) {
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
     * List.hashCode combines the element hashes in order, so this value changes when a list
     * element changes or the elements are reordered. A null member adds 0.
     */
    @Override
    public int hashCode() {
        SubscriptionOfflineMode mode = this.offlineMode;
        int lastHash = 0;
        int hash;
        if ( mode != null ) {
            hash = mode.hashCode();
        } else {
            hash = 0;
        }

        int result = hash * 31;
        List<?> list = this.defaults;
        if ( list != null ) {
            hash = list.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        list = this.splashes;
        if ( list != null ) {
            lastHash = list.hashCode();
        }

        return result + lastHash;
    }

    /**
     * Nested objects print through their own toString, and lists print in bracketed form, for
     * example "SubscriptionTypes(offlineMode=null, defaults=[], splashes=null)".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        StringBuilder content = new StringBuilder();
        content.append( "SubscriptionTypes(offlineMode=" ).append( this.offlineMode );
        content.append( ", defaults=" ).append( this.defaults );
        content.append( ", splashes=" ).append( this.splashes );
        content.append( ')' );
        builder.append( content.toString() );
        return builder.toString();
    }

}
