PK placeholder part 1 of the split theme
