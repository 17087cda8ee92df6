// Stand-in for cn.jpush.android.api.TagAliasCallback (JPush SDK, not served by any registry; the
// push service is not rebuilt).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
