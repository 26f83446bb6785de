/*
 * Holds one skill-tree node's fixed data: an id, coordinates x and y, a cost, an icon and a clan,
 * plus two lists that start empty and grow through the add methods, one of dependency ids as
 * strings and one of parent nodes. The add methods return the node itself, so calls can be chained
 * after construction. Name and description are components whose keys are built from the id.
 */
package net.fenvevik.client.gui.skill_tree;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class SkillNode {
    private final String id;
    private final int x, y;
    private final int cost;
    private final ResourceLocation icon;
    private final String clan;
    /**
     * Both lists accept duplicates, and nothing here keeps the string ids in step with the parent
     * nodes.
     */
    private final List<String> dependencies = new ArrayList<>();
    private final List<SkillNode> parents = new ArrayList<>();

    public SkillNode(String id, int x, int y, int cost, ResourceLocation icon, String clan) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.cost = cost;
        this.icon = icon;
        this.clan = clan;
    }

    public SkillNode addParent(SkillNode parent) {
        this.parents.add(parent);
        return this;
    }

    public SkillNode addDependencies(String dependencies) {
        this.dependencies.add(dependencies);
        return this;
    }

    // Геттеры
    public String getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getCost() {
        return cost;
    }

    public ResourceLocation getIcon() {
        return icon;
    }

    public String getClan() {
        return clan;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this node.
     */
    public List<String> getDependencies() {
        return dependencies;
    }

    /**
     * Returns the internal list itself, like getDependencies.
     */
    public List<SkillNode> getParents() {
        return parents;
    }

    public Component getName() {
        // Ключ локализации: skill.<id>.name
        return Component.m_237115_("skill." + this.id + ".name");
    }

    public Component getDescription() {
        // Ключ локализации: skill.<id>.desc
        return Component.m_237115_("skill." + this.id + ".desc");
    }
}
