package net.duohuo.magappx.circle.clockin.model;

import net.duohuo.magappx.common.dataview.model.Comment;

/**
 * One comment in the short list under a check-in post: author name and id, content, and the
 * name/id of the user it replies to; the same fields and list line as a Comment.
 */
public class CommentInfo extends Comment {
}
