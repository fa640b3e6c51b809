/* Stand-in for a minified okio name that no served okio has. */
package okio;

/** Makes a descriptor of a token. */
public class w_2 {
    public Object G(String token) {
        return "descriptor:" + token;
    }
}
