/*
 * Keeps the activity's feed list in step with actions reported through the observer. A plain
 * notify reloads the first page, an index notify removes that feed, and a pair notify applies a
 * like (1) or an unlike (any other value) to one feed. Every change that is applied ends with the
 * adapter redrawing the list.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.event.MultiActionObserver;

class FeedActionListener extends MultiActionObserver {
	final ShitShowActivity activity;
	
	FeedActionListener(ShitShowActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onNotify() {
        super.onNotify();
        this.activity.loadFirstPage();
    }

    @Override
    public void onIntNotify(int index) {
        super.onIntNotify(index);
        
        // Indexes past the end are ignored rather than thrown on; for example, index 5 with 5
        // feeds does nothing.
        if (this.activity.feeds.size() > index) {
            this.activity.feeds.remove(index);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPairNotify(int praise, int index) {
        super.onPairNotify(praise, index);
        // Returns early for a null list or an out-of-range index.
        if (this.activity.feeds == null || this.activity.feeds.size() <= index)
            return;
        ((ShitHallFeed) this.activity.feeds.get(index)).praise = praise;
        // praiseUsers holds avatar strings, so the user's avatar is what gets added or removed.
        String currentUser = LoginManager.getInstance().user.avatar;
        if (praise == 1) {
            // The avatar preview is only edited while it holds fewer than 5 entries, but
            // praiseCount changes regardless. For example, with 5 avatars a like only raises the
            // count from n to n+1.
            if ((((ShitHallFeed) this.activity.feeds.get(index)).praiseUsers.size() < 5)
                    && (!((ShitHallFeed) this.activity.feeds.get(index)).praiseUsers
                            .contains(currentUser))) {
                ((ShitHallFeed) this.activity.feeds.get(index)).praiseUsers.add(currentUser);
            }
            ((ShitHallFeed) this.activity.feeds.get(index)).praiseCount += 1;
        } else {
            if ((((ShitHallFeed) this.activity.feeds.get(index)).praiseUsers.size() < 5)
                    && (((ShitHallFeed) this.activity.feeds.get(index)).praiseUsers
                            .contains(currentUser))) {
                ((ShitHallFeed) this.activity.feeds.get(index)).praiseUsers
                        .remove(currentUser);
            }
            // The count is floored at zero, so repeated unlikes cannot make it negative.
            if (((ShitHallFeed) this.activity.feeds.get(index)).praiseCount > 0)
                ((ShitHallFeed) this.activity.feeds.get(index)).praiseCount -= 1;
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
