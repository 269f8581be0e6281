package app.template.model;

/**
 * JSON model of a ribbon: the screen name, a title and a subtitle.
 */
public final class Ribbon {
    @h.f.d.e0.c("screen_name")
    public String screenName;

    @h.f.d.e0.c("title")
    public String title;

    @h.f.d.e0.c("subtitle")
    public String subtitle;

    public final String getScreenName() {
      return this.screenName;
    }

    public final String getTitle() {
      return this.title;
    }

    public final String getSubtitle() {
      return this.subtitle;
    }

    public String toString() {
      return "Ribbon(screenName=" + this.screenName + ", title=" + this.title + ", subtitle=" + this.subtitle + ")";
    }

    /**
     * Formula: (h(screenName)*31 + h(title))*31 + h(subtitle). A null field counts as 0.
     */
    public int hashCode() {
      int subtitleHash = 0;
      String value = this.screenName;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.title;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.subtitle;
      if (value != null) {
         subtitleHash = value.hashCode();
      }

      return result + subtitleHash;
    }

    /**
     * Two ribbons are equal only when screenName, title and subtitle all match.
     */
    public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Ribbon) {
            Ribbon ribbon = (Ribbon)other;
            if (s.u.c.i.a(this.screenName, ribbon.screenName) && s.u.c.i.a(this.title, ribbon.title) && s.u.c.i.a(this.subtitle, ribbon.subtitle)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
