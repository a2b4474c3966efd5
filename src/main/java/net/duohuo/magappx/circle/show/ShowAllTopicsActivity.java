package net.duohuo.magappx.circle.show;

import net.duohuo.core.annotation.SchemeName;

/**
 * The same topic list as ShowAllTopicActivity under the route "showAllTopics", which the circle
 * head opens with circleId and isAllTopic.
 */
@SchemeName("showAllTopics")
public class ShowAllTopicsActivity extends ShowAllTopicActivity {
}
