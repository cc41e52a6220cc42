/*
 * Holds the settings for generating sample projects: counts of projects, devices and variables,
 * lists of data directions, data types and cycle times, and an array size. It is a plain mutable
 * bean with no validation or logic.
 */
package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.DataType;

import java.util.List;

/**
 * Model for the settings for generating a sample project.
 */
public class GenerateSampleModel {

    private int numberOfProjects;
    private int numberOfDevices;
    private int numberOfVariables;

    /**
     * Lists are stored by reference from the constructor and setters, so later changes to the
     * caller's list show up here.
     */
    private List<DataDirection> dataDirections;
    private List<DataType> dataTypes;
    private List<Integer> cycleTimes;
    private int arraySize;

    /**
     * Leaves the counts and the array size at 0 and the lists null until the setters are called.
     */
    public GenerateSampleModel() {

    }

    /**
     * Values are taken as given: negative counts or null lists are accepted.
     */
    public GenerateSampleModel(int numberOfProjects, int numberOfDevices, int numberOfVariables, List<DataDirection> dataDirections, List<DataType> dataTypes, List<Integer> cycleTimes, int arraySize) {
        this.numberOfProjects = numberOfProjects;
        this.numberOfDevices = numberOfDevices;
        this.numberOfVariables = numberOfVariables;
        this.dataDirections = dataDirections;
        this.dataTypes = dataTypes;
        this.cycleTimes = cycleTimes;
        this.arraySize = arraySize;
    }

    public int getNumberOfProjects() {
        return numberOfProjects;
    }

    public void setNumberOfProjects(int numberOfProjects) {
        this.numberOfProjects = numberOfProjects;
    }

    public int getNumberOfDevices() {
        return numberOfDevices;
    }

    public void setNumberOfDevices(int numberOfDevices) {
        this.numberOfDevices = numberOfDevices;
    }

    public int getNumberOfVariables() {
        return numberOfVariables;
    }

    public void setNumberOfVariables(int numberOfVariables) {
        this.numberOfVariables = numberOfVariables;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     */
    public List<DataDirection> getDataDirections() {
        return dataDirections;
    }

    public void setDataDirections(List<DataDirection> dataDirections) {
        this.dataDirections = dataDirections;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public void setDataTypes(List<DataType> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public List<Integer> getCycleTimes() {
        return cycleTimes;
    }

    public void setCycleTimes(List<Integer> cycleTimes) {
        this.cycleTimes = cycleTimes;
    }

    public void setArraySize(int arraySize) {
        this.arraySize = arraySize;
    }

    public int getArraySize() {
        return arraySize;
    }
}
