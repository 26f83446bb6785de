// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress (host type, not rebuilt).
package net.minecraft.advancements;

public class AdvancementProgress {
    private final String[][] requirements;
    private final java.util.Map<String, Boolean> criteria = new java.util.LinkedHashMap<>();

    public AdvancementProgress(String[][] requirements) {
        this.requirements = requirements;
        for (String[] group : requirements) for (String criterion : group) criteria.put(criterion, false);
    }

    /** isDone: every requirement group has one criterion done */
    public boolean m_8193_() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String criterion : group) any |= criteria.getOrDefault(criterion, false);
            if (!any) return false;
        }
        return true;
    }

    /** grantProgress */
    public boolean m_8196_(String criterion) {
        if (!criteria.containsKey(criterion) || criteria.get(criterion)) return false;
        criteria.put(criterion, true);
        return true;
    }

    /** getRemainingCriteria */
    public Iterable<String> m_8219_() {
        java.util.List<String> remaining = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, Boolean> e : criteria.entrySet()) if (!e.getValue()) remaining.add(e.getKey());
        return remaining;
    }
}
