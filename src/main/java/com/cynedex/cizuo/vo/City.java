/*
 * Holds a city's id, name and two spelling strings, and orders cities by the first character of
 * firstSpell, so sorting a city list groups it by that letter.
 */
package com.cynedex.cizuo.vo;

public class City implements Comparable {

    private String id;
    private String name;
    private String spell;
    private String firstSpell;

    /**
     * Subtracts the two first chars, e.g. 'B' (66) minus 'A' (65) gives 1 so B sorts after A;
     * equal first letters give 0, and firstSpell must be non-null and non-empty or
     * toCharArray()[0] throws.
     */
    public int compareTo(City other) {
        char otherChar = other.getFirstSpell().toCharArray()[0];
        char ownChar = this.getFirstSpell().toCharArray()[0];
        return (ownChar - otherChar);
    }

    @Override
    public int compareTo(Object o) {
        return compareTo((City) o);
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpell() {
        return spell;
    }

    public void setFirstSpell(String firstSpell) {
        this.firstSpell = firstSpell;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    @Override
    public String toString() {
        return "City{" +
                "Id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", spell='" + spell + '\'' +
                ", firstSpell='" + firstSpell + '\'' +
                '}';
    }
}
