/*
 * Checks StatsReporter.allSlotsReady on a TreeNode rule with two NodeItems. The item helper puts a
 * task under key t in the item's after-tasks map and, when asked, reports it through reportLater.
 */
package app.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.GameTestRunner;
import app.analytics.sdk.core.config.TreeNode;
import app.analytics.sdk.core.config.TreeNode.NodeItem;

@RunWith(GameTestRunner.class)
public class StatsRulesTest {
    private static NodeItem item(boolean reported) {
        NodeItem item = new NodeItem();
        item.getAfterTasks().put("t", item);
        if (reported) {
            item.reportLater("t", item);
        }
        return item;
    }

    @Test
    public void aRuleIsReadyOnlyWhenEveryItemsTasksAreReported() {
        TreeNode rule = new TreeNode(1, "rule", "c");
        rule.getItems().add(item(false));
        rule.getItems().add(item(true));
        assertFalse(StatsReporter.getInstance().allSlotsReady(rule));
        rule.getItems().get(0).reportLater("t", rule.getItems().get(0));
        // Readiness is false while item 0 is unreported and true once both items are. An immediate
        // task then makes it false again.
        assertTrue(StatsReporter.getInstance().allSlotsReady(rule));
        rule.getItems().get(1).getImmediateTasks().put("now", rule.getItems().get(1));
        assertFalse(StatsReporter.getInstance().allSlotsReady(rule));
    }
}
