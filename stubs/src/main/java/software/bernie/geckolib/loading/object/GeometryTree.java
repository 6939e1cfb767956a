// Stand-in for GeckoLib's software.bernie.geckolib.loading.object.GeometryTree: raw bones arranged by parent.
package software.bernie.geckolib.loading.object;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.loading.json.raw.Model;

/**
 * GeckoLib's tree also carries the model's properties; this one holds only the top-level bones.
 */
public record GeometryTree(Map<String, Node> topLevelBones) {
    public static final class Node {
        public final Model.Bone bone;
        public final List<Node> children = new ArrayList<>();

        Node(Model.Bone bone) {
            this.bone = bone;
        }
    }

    public static GeometryTree fromModel(Model model) {
        Map<String, Node> all = new LinkedHashMap<>();
        Map<String, Node> top = new LinkedHashMap<>();
        if (model != null && model.geometry != null && model.geometry.length > 0 && model.geometry[0].bones != null) {
            for (Model.Bone bone : model.geometry[0].bones) all.put(bone.name, new Node(bone));
            for (Node node : all.values()) {
                Node parent = node.bone.parent == null ? null : all.get(node.bone.parent);
                if (parent == null) top.put(node.bone.name, node);
                else parent.children.add(node);
            }
        }
        return new GeometryTree(top);
    }
}
